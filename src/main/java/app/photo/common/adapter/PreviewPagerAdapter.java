/*
 * Pages through image paths. Each page is a new ImageView that Glide fills from its path, added to
 * the container. That view is itself the key object returned for the page, which is why
 * isViewFromObject compares by identity and destroyItem removes that same object.
 */
package app.photo.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/** A page per saved picture, showing it. */
public class PreviewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> images;

    public PreviewPagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        // Glide loads off the main thread, so a page can stay blank until its picture arrives.
        Glide.with(context).load(images.get(position)).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
