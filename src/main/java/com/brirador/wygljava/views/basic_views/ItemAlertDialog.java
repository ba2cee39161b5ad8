package com.brirador.wygljava.views.basic_views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that lists choices; a tap on one calls its callback with its text.
 */
public class ItemAlertDialog {

    public static class ItemBuilder {

        public interface Callback {
            void onItemClick(String value);
        }

        private final Context context;
        private String title;
        private final List<String> items = new ArrayList<>();
        private final List<Callback> callbacks = new ArrayList<>();

        public ItemBuilder(Context context) {
            this.context = context;
        }

        public ItemBuilder addTitle(String title) {
            this.title = title;
            return this;
        }

        public ItemBuilder addItem(String text, Callback callback) {
            items.add(text);
            callbacks.add(callback);
            return this;
        }

        public AlertDialog show() {
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callbacks.get(which) != null) {
                                callbacks.get(which).onItemClick(items.get(which));
                            }
                        }
                    })
                    .show();
        }
    }
}
