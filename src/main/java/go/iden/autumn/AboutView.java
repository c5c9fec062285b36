/*
 * Builds an about screen entirely in code as a scrollable view. The constructor calls buildLayout,
 * which stacks three sections into one padded vertical column: a header with the app icon and a
 * title, an info section of three text blocks, and a bar of two buttons. The texts come from
 * StringDecoder and TextDecoder, and two of them get the app name from SystemInfo through
 * String.format. Each button's click handler reads primaryAction or secondaryAction only when it
 * is clicked, so the setters can be called at any time after construction.
 */
package go.iden.autumn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;

class AboutView extends ScrollView {

    /**
     * Scales dp by the display density and truncates toward zero, so 48 dp at density 2.0 gives 96
     * px and 1.5 dp at density 1.0 gives 1 px.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Both stay null until their setter is called, and a click while one is null does nothing.
     */
    private Runnable primaryAction;
    private Runnable secondaryAction;

    /**
     * Passes no attributes and default style 0, so the layout is built before this constructor
     * returns.
     */
    AboutView(Context context) {
        this(context, null, 0);
    }

    AboutView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        buildLayout();
    }

    /**
     * Places a 48 by 48 dp icon in a centered row, followed by a 20sp title 16 dp from it.
     */
    private final View createHeader() {
        Context context;
        LinearLayout linearLayout;
        ImageView imageView;
        TextView textView;
        LinearLayout.LayoutParams lp;
        context = this.getContext();

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        imageView = new ImageView(context);
        imageView.setImageDrawable(SystemInfo.getIcon());
        linearLayout.addView(imageView, dpToPx(context, 48), dpToPx(context, 48));

        textView = new TextView(context);
        textView.setText(String.format(StringDecoder.toString(6, ""), SystemInfo.getAppName()));

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int m = dpToPx(context, 16);
        // setMarginStart needs API 17, so older versions use leftMargin, which does not mirror in
        // right-to-left layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.setMarginStart(m);
        } else {
            lp.leftMargin = m;
        }
        textView.setTextSize(20);
        linearLayout.addView(textView, lp);
        return linearLayout;
    }

    private final void buildLayout() {
        // Margins are in dp and are converted to pixels below.
        final int infoTopMargin = 21;

        LinearLayout linearLayout;
        Context context;
        int p;
        LinearLayout.LayoutParams lp;
        final int infoBottomMargin = 16;

        context = getContext();

        linearLayout = new LinearLayout(context);
        p = dpToPx(context, 20);
        linearLayout.setPadding(p, p, p, p);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView accepts only one direct child, so every section goes into this column
        // instead.
        addView(linearLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The order of these addView calls sets the order from top to bottom: header, info
        // section, button bar.
        linearLayout.addView(createHeader(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dpToPx(context, infoTopMargin);
        lp.bottomMargin = dpToPx(context, infoBottomMargin);
        linearLayout.addView(createInfoSection(), lp);
        linearLayout.addView(createButtonBar(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The first block is a formatted description, the second is HTML with tappable links, and the
     * third is HTML without a movement method.
     */
    private final View createInfoSection() {
        Context context;
        LinearLayout linearLayout;
        TextView descView, linksView;
        LinearLayout.LayoutParams lp;

        context = this.getContext();

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        descView = new TextView(context);
        descView.setTextSize(15);
        descView.setText(String.format(TextDecoder.concat("", 435), SystemInfo.getAppName()));

        linearLayout.addView(descView);

        descView = new TextView(context);
        descView.setTextSize(15);
        descView.setText(Html.fromHtml(StringDecoder.toString(2501, "")));
        // Without LinkMovementMethod, links parsed from the HTML would show but would not respond
        // to taps.
        descView.setMovementMethod(LinkMovementMethod.getInstance());

        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 21 dp above and below set the middle block apart from its neighbours.
        lp.topMargin = dpToPx(context, 21);
        lp.bottomMargin = dpToPx(context, 21);

        linearLayout.addView(descView, lp);

        linksView = new TextView(context);
        linksView.setTextSize(15);
        linksView.setText(
                Html.fromHtml(StringDecoder.toString(-32, "")));

        linearLayout.addView(linksView);

        return linearLayout;
    }

    /**
     * The callback must be non-null, because the click handler calls run on it without a check.
     */
    private final void addButton(LinearLayout linearLayout, String label, boolean positive, final Runnable callback) {
        Button button;
        LinearLayout.LayoutParams lp;

        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button = new Button(linearLayout.getContext(), null, android.R.attr.buttonBarButtonStyle);

        // Positive buttons get white text on a filled rounded background
        if (positive) {
            button.setTextColor(Color.WHITE);

            // setBackground exists only from API 16, and older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                button.setBackground(createButtonBackground(linearLayout.getContext()));
            } else {
                button.setBackgroundDrawable(createButtonBackground(linearLayout.getContext()));
            }
        }

        // Shows the label exactly as decoded, without upper-casing it.
        button.setAllCaps(false);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.run();
            }
        });
        linearLayout.addView(button, lp);
    }

    /**
     * Builds a filled, anti-aliased rounded rectangle in opaque green with a 4 dp radius on each
     * corner.
     */
    private final Drawable createButtonBackground(Context context) {
        float rad;
        float[] rads;
        RoundRectShape shape;
        ShapeDrawable background;

        rad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // The eight values are x and y radii for each of the four corners. Because the inset is
        // null, the inner radii are ignored and the shape is solid.
        rads = new float[8];
        Arrays.fill(rads, rad);
        shape = new RoundRectShape(rads, null, rads);

        background = new ShapeDrawable(shape);
        background.getPaint().setColor(0xFF00DA0F);
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setAntiAlias(true);
        return background;
    }

    private final View createButtonBar() {
        Context context;
        LinearLayout linearLayout;

        context = this.getContext();

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.END);

        addButton(linearLayout, StringDecoder.toString(-78, ""), true, new Runnable() {
            @Override
            public void run() {
                // This check lets the button work before setPrimaryAction has ever been called.
                if (primaryAction != null)
                    primaryAction.run();
            }
        });

        addButton(linearLayout, StringDecoder.toString(179, ""), false, new Runnable() {
            @Override
            public void run() {
                // Same rule as the primary button: with no secondary action set, the click does
                // nothing.
                if (secondaryAction != null)
                    secondaryAction.run();
            }
        });

        return linearLayout;
    }

    /**
     * Replaces the action for the first, highlighted button, and takes effect on the next click.
     */
    final void setPrimaryAction(Runnable runnable) {
        primaryAction = runnable;
    }

    /**
     * Replaces the action for the second, plain button, and may be null.
     */
    final void setSecondaryAction(Runnable runnable) {
        secondaryAction = runnable;
    }
}
