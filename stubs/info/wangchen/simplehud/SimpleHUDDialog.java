// Stand-in for the HUD library's dialog (info.wangchen.simplehud), which no registry serves: a
// small dialog with an image and a message.
package info.wangchen.simplehud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleHUDDialog extends Dialog {

    private final ImageView image;
    private final TextView message;

    public SimpleHUDDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(40, 40, 40, 40);
        image = new ImageView(context);
        message = new TextView(context);
        content.addView(image);
        content.addView(message);
        setContentView(content);
    }

    public static SimpleHUDDialog createDialog(Context context) {
        return new SimpleHUDDialog(context);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setImage(Context context, int resId) {
        image.setImageResource(resId);
    }
}
