package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SwipeRevealLayout library's ViewBinderHelper: no registry serves it; written
 * from the app's use. Keeps each row's open or closed state by id, so a recycled layout shows the
 * state of the row it is bound to now.
 */
public class ViewBinderHelper {
    private final Set<String> mOpenIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private boolean mOpenOnlyOne;

    /**
     * When set, opening a row closes every other row, shown or not.
     */
    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String id) {
        // A recycled layout no longer shows the row it was bound to before.
        mLayouts.values().remove(layout);
        mLayouts.put(id, layout);
        layout.setOnStateChangeListener(null);
        if (mOpenIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(boolean open) {
                if (!open) {
                    mOpenIds.remove(id);
                    return;
                }
                if (mOpenOnlyOne) {
                    mOpenIds.clear();
                    for (SwipeRevealLayout other : mLayouts.values()) {
                        if (other != layout) {
                            other.close(true);
                        }
                    }
                }
                mOpenIds.add(id);
            }
        });
    }
}
