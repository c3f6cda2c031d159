/*
 * Inflates the note_item2 layout, whose root is a FrameLayout, and keeps only that root; no child
 * views are bound.
 */
package com.dorsano.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorsano.note.R;

/**
 * View binding of res/layout/note_item2.xml, as Android's view binding generates it.
 */
public final class NoteItem2Binding {

    private final FrameLayout rootView;

    private NoteItem2Binding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static NoteItem2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.note_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast relies on the layout's root staying a FrameLayout; any other root type throws
        // ClassCastException here.
        return new NoteItem2Binding((FrameLayout) root);
    }
}
