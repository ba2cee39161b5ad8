/*
 * Inflates a dialog layout and gives quick access to its child views by id. It remembers each
 * found view through a weak reference, so repeat lookups can skip findViewById. setText and
 * setOnClickListener both go through getView, and click handlers forward to an
 * OnDialogClickListener along with the owning dialog.
 */
package com.brirador.rcwz.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brirador.rcwz.dialog.listener.OnDialogClickListener;

import java.lang.ref.WeakReference;

/**
 * 用于快速访问View，避免创建过多实例
 */
public class ViewHolder {

    private View mContentView = null;
    /**
     * Keyed by view id; the weak references do not keep views alive, and a cleared entry is simply
     * looked up again.
     */
    private SparseArray<WeakReference<View>> mViews = new SparseArray<>();

    public ViewHolder() {
    }

    public ViewHolder(Context context, int layoutId, Window window) {
        this();
        // Passing the decor view as parent with attachToRoot false resolves the root's layout
        // params without attaching the view to the window.
        mContentView = LayoutInflater.from(context).inflate(layoutId, (ViewGroup) window.getDecorView(), false);
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        // Null or empty text becomes an empty string; an id not found in the layout is ignored.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setOnClickListener(int viewId, final OnDialogClickListener listener, final AlertDialog dialog) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener the view still takes clicks but nothing happens; the
                    // dialog reported is the one passed when wiring.
                    if (listener != null) {
                        listener.onClick(dialog, view);
                    }
                }
            });
        }
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * @param <T>    泛型方法，使用时不需要强转
     * @param viewId viewId
     * @return View or Null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        WeakReference<View> viewWeakReference = mViews.get(viewId);
        View view = viewWeakReference != null ? viewWeakReference.get() : null;
        // On a miss or a cleared reference this falls back to findViewById on the content view,
        // which must be set first. Ids not found return null and are not cached, so they are
        // searched again.
        if (view == null) {
            view = mContentView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, new WeakReference<>(view));
            }
        }
        return (T) view;
    }
}
