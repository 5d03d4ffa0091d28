/*
 * Turns a list of ChoiceItem entries into one-line, full-width buttons, building a new Button on
 * every getView call with a pressed-state background and a ripple. Each button's clicks go to a
 * ChoiceClickListener built from this adapter and the row position, which can reach the weakly
 * held listener.
 */
package ad.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import choice.ChoiceItem;
import util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ChoiceButtonAdapter  extends BaseAdapter {

    /**
     * Must hold ChoiceItem objects, because getView casts each entry.
     */
    public final List items;
    public final WeakReference listenerRef;

    public ChoiceButtonAdapter(ArrayList adapterItems, WeakReference listener) {

        items = adapterItems;
        listenerRef = listener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int id) {
        return items.get(id);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int id,  View convertView, ViewGroup parent) {

        ChoiceClickListener click = new ChoiceClickListener(this, id, 0);

        ChoiceItem item = (ChoiceItem) items.get(id);

        String name = item.title;

        // Only the first row rounds its corners; the radii array runs top-left, top-right,
        // bottom-right, bottom-left in x,y pairs, so only the top corners get the radius.
        boolean isChecked = id == 0;

        Context context = parent.getContext();

        Button currentView = new Button(context);

        currentView.setOnClickListener(click);

        int margin = (int) Utils.toDimension(context, 1, 24);
        // The same start and end padding is applied, and the default top and bottom padding is
        // kept.
        currentView.setPadding(margin, currentView.getPaddingTop(), margin, currentView.getPaddingBottom());
        currentView.setAllCaps(false);
        currentView.setStateListAnimator(null);
        currentView.setLines(1);
        currentView.setTextColor(-16777216);
        currentView.setEllipsize(TextUtils.TruncateAt.END);
        currentView.setTypeface(null, 0);
        currentView.setGravity(8388627);
        // -1 width and -2 height are match-parent and wrap-content, so each button spans the list
        // width.
        currentView.setLayoutParams(new androidx.recyclerview.widget.j0_2(-1, -2));
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {-1, -1});
        GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {-3158065, -3158065});
        if (isChecked) {
            float radius = (int) Utils.toDimension(context, 1, 8);
            float[] radii = new float[] {radius, radius, radius, radius, 0f, 0f, 0f, 0f};
            normal.setCornerRadii(radii);
            pressed.setCornerRadii(radii);
        }
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first matching state, so the pressed entry must come before
        // the wildcard fallback.
        background.addState(new int[] {android.R.attr.state_pressed}, pressed);
        background.addState(StateSet.WILD_CARD, normal);

        // The ripple colours follow the same pressed-then-wildcard order, using colours darkened
        // by AdViewHelper.
        ColorStateList rippleColors = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, StateSet.WILD_CARD},

                new int[] {AdViewHelper.darkenColor(-3158065), AdViewHelper.darkenColor(-1)});

        currentView.setBackground(new RippleDrawable(rippleColors, background, null));

        currentView.setText(name);

        View view = (View) currentView;

        return view;
    }
}
