/*
 * Feeds a RecyclerView one square ImageView per thumbnail resource. Binding sets the image and a
 * click handler that hands the tapped position to the activity's selectFrame, so thumbs must be in
 * the same order as whatever selectFrame looks up by position.
 */
package app.photo.common.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldania.pipcamera.PIPCameraActivity;

/** The list of frame thumbs; a tap applies that frame. */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final PIPCameraActivity activity;
    private final int[] thumbs;

    public FrameAdapter(PIPCameraActivity activity, int[] thumbs) {
        this.activity = activity;
        this.thumbs = thumbs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(parent.getContext());
        // 64 dp in pixels; at density 2 that is 128 px a side.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(thumb) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(thumbs[position]);
        // The position is read when the click happens, not captured at bind, so it stays right if
        // items shift without a rebind.
        holder.itemView.setOnClickListener(v -> activity.selectFrame(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }
}
