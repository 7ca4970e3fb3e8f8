/*
 * Wraps one list-item view so an adapter can reuse it. get() either loads a new layout by name
 * through ReflectResource and tags the view with its holder, or takes the holder back from a
 * recycled view's tag and updates its position. Child views are looked up by id and cached in a
 * SparseArray, so repeated binds skip findViewById. The chained setters get an id directly or from
 * a widget name via ReflectResource, then fill in text, HTML or images; images go through the
 * Universal Image Loader singleton.
 */
package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvira.sdk.resource.ReflectResource;

//抽取出来用
public class ViewHolder {
    // 存放view
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;
    private Context context;

    /**
     * The layout is loaded by name through ReflectResource instead of being inflated from an R id.
     * setTag(this) is what later lets get() find this holder on a recycled view.
     */
    public ViewHolder(Context context, ViewGroup parent, String layoutId, int position) {
        this.context = context;
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = ReflectResource.getInstance(context).getLayoutView(layoutId);
        mConvertView.setTag(this);
    }

    /**
     * 获取ViewHolder
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, String layoutId, int position) {

        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }

        // Every non-null convertView is taken to come from this class, so its tag is a ViewHolder.
        // Only the position is refreshed, and the cached child views stay as they are.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mPosition = position;
        return viewHolder;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The cast is unchecked: T is inferred from the caller's variable, so pairing an id with the
     * wrong widget type throws ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T getView(int viewId) {
        // 先从缓存中找
        View view = mViews.get(viewId);
        if (view == null) {
            // 从convertView中找
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, Object title) {
        TextView textView = getView(viewId);
        // Appending "" turns any object into text, so a null title is shown as the word "null".
        textView.setText(title + "");
        return this;
    }

    public ViewHolder setHtml(int viewId, Object title) {
        TextView textView = getView(viewId);
        // Unlike setText, a null title throws here, because toString() is called on it.
        textView.setText(Html.fromHtml(title.toString()));
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayImage(url, imageView);
        return this;
    }

    public ViewHolder setImageDrawable(String viewName, Drawable drawable) {
        // The name-based variants resolve the id through ReflectResource on every call, then share
        // the same cache keyed by that id.
        int viewId = ReflectResource.getInstance(context).getWidgetViewID(viewName);
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageUrl(String viewName, String url) {
        int viewId = ReflectResource.getInstance(context).getWidgetViewID(viewName);
        ImageView imageView = getView(viewId);
        ImageLoader.getInstance().displayImage(url, imageView);
        return this;
    }

    public ImageView getImageView(String viewName){
        int viewId = ReflectResource.getInstance(context).getWidgetViewID(viewName);
        return getView(viewId);
    }

    public TextView getTextView(String viewName){
        int viewId = ReflectResource.getInstance(context).getWidgetViewID(viewName);
        return getView(viewId);
    }


    public ViewHolder setText(String viewName, Object title) {
        int viewId = ReflectResource.getInstance(context).getWidgetViewID(viewName);
        TextView textView = getView(viewId);
        textView.setText(title + "");
        return this;
    }

    public ViewHolder setImageUrl(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
        return this;
    }

}
