// Stand-in for the MaterialShowcaseView library: shows showcase items one after another, once
// per sequence id (the ids already started are kept in SharedPreferences).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private static final String PREFS_NAME = "material_showcase_sequences";

    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private int next = 0;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
    }

    public void start() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(sequenceId, false)) {
            return;
        }
        // The sequence is marked done before its first item shows, whereas the library saves
        // progress after each dismissed item and resumes from there.
        prefs.edit().putBoolean(sequenceId, true).apply();
        new Handler(Looper.getMainLooper()).postDelayed(this::showNext, config.delay);
    }

    private void showNext() {
        if (next < items.size()) {
            items.get(next++).show(this::showNext);
        }
    }
}
