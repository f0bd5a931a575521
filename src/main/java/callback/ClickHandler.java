package callback;

import android.view.View;

/**
 * The click listener every binding class hands to its views: it forwards a click to the binding
 * together with the id the binding gave this listener, so one binding tells its views apart.
 */
public final class ClickHandler implements View.OnClickListener {

    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(sourceId, v);
    }
}
