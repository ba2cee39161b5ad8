/*
 * Builds a vertical list of text rows from the first string of each item array and shows it at
 * full width. A tap closes the menu and then reports the row's text and position to the listener.
 */
package com.brirador.wygljava.views.basic_views.popupMenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A menu of text buttons, one row each; a tap tells the listener the button's text.
 */
public class PopupMenuWindow extends PopupWindow {

    public interface PopupMenuWindowListener {
        void sendClickListenerByBtnText(String result, int type, int position, int parentId);
    }

    public PopupMenuWindow(Activity activity, ArrayList<String[]> items, final PopupMenuWindowListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView button = new TextView(activity);
            // Only element 0 of each array is read here.
            button.setText(items.get(i)[0]);
            button.setPadding(40, 30, 40, 30);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the menu is already gone by the time the listener
                    // runs.
                    dismiss();
                    // type and parentId are always 0 from this menu; position is the row's index
                    // in items.
                    listener.sendClickListenerByBtnText(button.getText().toString(), 0, position, 0);
                }
            });
            content.addView(button);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as the back key.
        setFocusable(true);
    }
}
