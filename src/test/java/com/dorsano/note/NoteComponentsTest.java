/*
 * Robolectric tests of the note UI pieces. A note row's item view must be its binding root, an ad
 * row must show the last ad given, and each view model's LiveData must reach an observer only
 * after a value is set.
 */
package com.dorsano.note;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorsano.note.databinding.*;
import com.dorsano.note.viewholder.*;
import com.dorsano.note.viewmodel.*;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteComponentsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(app);

    @Test
    public void noteRowIsTheBindingRoot() {
        NoteItem2Binding binding = NoteItem2Binding.inflate(inflater, null, false);

        // assertSame checks identity, so the holder must use the binding root itself.
        assertSame(binding.getRoot(), new NoteViewHolder(binding).itemView);
    }

    @Test
    public void adRowShowsTheLatestAd() {
        AdsViewHolder holder = new AdsViewHolder(AdTemplateBinding.inflate(inflater, null, false));

        // Setting two ads in a row checks that the second replaces the first.
        holder.setUnifiedNativeAds(new UnifiedNativeAd("Notebooks"));
        holder.setUnifiedNativeAds(new UnifiedNativeAd("Pens"));

        // The stub TemplateView shows an ad's headline as its text, so the text tells which ad is
        // set.
        assertEquals("Pens", holder.binding.myTemplate.getText().toString());
    }

    /** An observer gets nothing until a value is set, then that value. */
    private static <T> void assertObservedOnceSet(LiveData<T> observed, MutableLiveData<T> set, T value) {
        List<T> received = new ArrayList<>();
        observed.observeForever(received::add);
        // An unset LiveData must not call a newly added observer.
        assertEquals(List.of(), received);
        // Robolectric runs the test on the main thread, which setValue needs, and delivery is
        // synchronous, so the list is filled before the next assertion.
        set.setValue(value);
        assertEquals(List.of(value), received);
    }

    @Test
    public void priorityReachesObserversOnceSet() {
        PriorityPickerViewModel viewModel = new PriorityPickerViewModel(app);
        // Observes through the getter but sets the public field, so both must reach the same data.
        assertObservedOnceSet(viewModel.getPriorityNumber(), viewModel.priorityNumber, 2);
    }

    @Test
    public void showAdsFlagReachesObserversOnceSet() {
        ShowAds viewModel = new ShowAds(app);
        assertObservedOnceSet(viewModel.getBooleanMutableLiveData(), viewModel.booleanMutableLiveData, false);
    }
}
