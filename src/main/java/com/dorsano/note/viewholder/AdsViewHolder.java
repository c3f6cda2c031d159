/*
 * Holds a RecyclerView row built from the ad template binding and pushes a loaded native ad into
 * that template's view.
 */
package com.dorsano.note.viewholder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsano.note.databinding.AdTemplateBinding;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdsViewHolder extends RecyclerView.ViewHolder {

    public AdTemplateBinding binding;

    public AdsViewHolder(@NonNull AdTemplateBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Each bind replaces whatever ad this row's template showed before.
     */
    public void setUnifiedNativeAds(UnifiedNativeAd unifiedNativeAd) {
        binding.myTemplate.setNativeAd(unifiedNativeAd);
    }
}
