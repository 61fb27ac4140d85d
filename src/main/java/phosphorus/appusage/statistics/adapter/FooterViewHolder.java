package phosphorus.appusage.statistics.adapter;

import androidx.recyclerview.widget.RecyclerView;

import phosphorus.appusage.databinding.InstallAppAdsBinding;

/**
 * Row for the install-app footer. The adapter binds nothing to it.
 */
public final class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(InstallAppAdsBinding binding) {
        super(binding.getRoot());
    }

}
