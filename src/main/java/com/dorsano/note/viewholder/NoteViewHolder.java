/*
 * Wraps a note row's generated binding so an adapter can reach its views; the binding's root
 * becomes the holder's item view.
 */
package com.dorsano.note.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsano.note.databinding.NoteItem2Binding;

public class NoteViewHolder extends RecyclerView.ViewHolder {

    public NoteItem2Binding binding;
    public NoteViewHolder(@NonNull NoteItem2Binding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
