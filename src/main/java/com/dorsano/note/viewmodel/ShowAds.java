/*
 * View model holding one Boolean flag in LiveData; writers set the public mutable field and
 * observers use the getter's read-only type.
 */
package com.dorsano.note.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ShowAds extends AndroidViewModel {

    public MutableLiveData<Boolean> booleanMutableLiveData = new MutableLiveData<>();

    public ShowAds(@NonNull Application application) {
        super(application);
    }

    public LiveData<Boolean> getBooleanMutableLiveData() {
        return booleanMutableLiveData;
    }
}
