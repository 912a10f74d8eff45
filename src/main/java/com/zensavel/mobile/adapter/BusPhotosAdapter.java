/*
 * Shows a bus's photos in a RecyclerView as full-width, fixed-height, center-cropped images,
 * loaded by Picasso from urlPrefix plus each item's image path. The constructor turns a null list
 * into an empty one and a null prefix into an empty one, so counting and binding need no null
 * checks. Each click reads the listener field when it fires, so setListener works whether it is
 * called before or after binding.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.hireBus.CardActionListener;

import java.util.ArrayList;

/**
 * Photo grid of the bus details sheet: each photo is the gallery prefix plus its image path. A
 * tap reports the photo's position to the listener as a "busPhotos" action.
 */
public class BusPhotosAdapter extends RecyclerView.Adapter<BusPhotosAdapter.PhotoViewHolder> {

    private final Context context;
    private final ArrayList<BusInfoModel> photos;
    private final String urlPrefix;
    private CardActionListener listener;

    public BusPhotosAdapter(Context context, ArrayList<BusInfoModel> photos, String urlPrefix) {
        this.context = context;
        // The caller's list is kept by reference, so changes the caller makes show only after the
        // caller notifies the adapter.
        this.photos = photos != null ? photos : new ArrayList<>();
        this.urlPrefix = urlPrefix != null ? urlPrefix : "";
    }

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 96 dp to pixels. At density 2.0 the row is 192 px high, and at 1.5 it is 144
        // px; the cast drops any fraction.
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        String image = photos.get(position).getImage();
        // A row with a null or empty path starts no load and gets no placeholder.
        if (image != null && !image.isEmpty()) {
            Picasso.get().load(urlPrefix + image).placeholder(R.drawable.offer_home_loader).into(holder.imageView);
        }
        holder.imageView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not taken from the bind-time
                // position, so it stays correct after items move. It is RecyclerView.NO_POSITION
                // (-1) if the row has been removed.
                listener.onCardAction(v, holder.getBindingAdapterPosition(), "busPhotos");
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PhotoViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
