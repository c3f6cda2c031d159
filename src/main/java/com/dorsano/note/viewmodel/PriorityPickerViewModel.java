/*
 * Shares a chosen priority number through LiveData; writers post to the public mutable field, and
 * observers read the same object through the getter's read-only type.
 */
package com.dorsano.note.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class PriorityPickerViewModel extends AndroidViewModel {

    /**
     * Holds no value until first set, so observers get nothing before that.
     */
    public MutableLiveData<Integer> priorityNumber = new MutableLiveData<>();

    public PriorityPickerViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Integer> getPriorityNumber() {
        return priorityNumber;
    }
}
