/*
 * Shows the player model, routes its buttons to dialogs and decides which source's parts reach
 * SkinView. Loaded sources arrive through onSkinLoaded and are offered to CacheLimits by their
 * place in the arrangement. showSkins resets that choice and offers every slot again.
 */
package zatrit.skinbread.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ArrayUtil;
import unnamed.CacheLimits;
import unnamed.DialogShowListener;
import unnamed.FadeAnimator;
import unnamed.FlagCheckListener;
import unnamed.GuideDialogListener;
import unnamed.LoadingGuardListener;
import unnamed.MainMenuClickListener;
import unnamed.RenderConstants;
import unnamed.SkinActivity;
import unnamed.SkinData;
import unnamed.SkinUtil;
import unnamed.SkinView;
import unnamed.SourceLabel;
import zatrit.skinbread.R;

/** The model and its actions; each part shows from the enabled source placed first. */
public final class MainActivity extends SkinActivity implements DialogInterface.OnClickListener {
	/** The request codes of the open-file choices: classic skin, slim skin, cape, ears. */
	private static final int[] OPEN_CODES = { 8, 12, 9, 10 };

	public SkinView skinView;
	/**
	 * Shared with the loading thread through offer; showSkins locks it to reset the priorities.
	 */
	public CacheLimits cacheLimits;
	public FadeAnimator fadeAnimator;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored arrangement is read first and any saved instance state after it.
		restoreStoredArrangement();
		if (savedInstanceState != null)
			restoreArrangement(savedInstanceState);
		setContentView(R.layout.activity_main);
		skinView = requireViewById(R.id.skin_view);
		cacheLimits = new CacheLimits(skinView);
		fadeAnimator = new FadeAnimator(requireViewById(R.id.menu), 200);

		requireViewById(R.id.btn_profile).setOnClickListener(new LoadingGuardListener(this, newProfileDialog(0)));
		final var open = SkinUtil.newBuilder(this).setTitle(R.string.open_file).setItems(R.array.open_parts, this).create();
		requireViewById(R.id.btn_open).setOnClickListener(new DialogShowListener(open, 0));
		requireViewById(R.id.btn_menu).setOnClickListener(new MainMenuClickListener(this, 2));
		requireViewById(R.id.btn_sources).setOnClickListener(new MainMenuClickListener(this, 0));
		requireViewById(R.id.btn_licenses).setOnClickListener(new MainMenuClickListener(this, 1));
		final var guide = SkinUtil.newBuilder(this).setView(R.layout.dialog_guide).setPositiveButton(android.R.string.ok, null).create();
		guide.setOnShowListener(new GuideDialogListener(guide, this));
		requireViewById(R.id.btn_guide).setOnClickListener(new DialogShowListener(guide, 0));
		((Switch) requireViewById(R.id.switch_skin)).setOnCheckedChangeListener(new FlagCheckListener(skinView.options, 0));
		((Switch) requireViewById(R.id.switch_cape)).setOnCheckedChangeListener(new FlagCheckListener(skinView.options, 1));
		((Switch) requireViewById(R.id.switch_ears)).setOnCheckedChangeListener(new FlagCheckListener(skinView.options, 2));

		// The parts stored by the last run show again until a profile is loaded.
		final var items = RenderConstants.sourceItems;
		// Only empty slots are filled; loadSkin gives null for a source with no stored part,
		// leaving that slot empty.
		for (int i = 0; i < items.length; i++)
			if (items[i] == null)
				items[i] = SkinUtil.loadSkin(this, i);
	}

	/** Takes back the arrangement that onPause stored, when it is of as many sources. */
	private void restoreStoredArrangement() {
		final var stored = prefs.getString("arranging", null);
		if (stored == null)
			return;
		try {
			final var json = new JSONObject(stored);
			final var enabled = json.getJSONArray("enabled");
			final var order = json.getJSONArray("order");
			// An arrangement stored for another number of sources is ignored whole, for example 7
			// entries when count is 8.
			if (enabled.length() != arrangement.count || order.length() != arrangement.count)
				return;
			for (int i = 0; i < arrangement.count; i++) {
				arrangement.enabled[i] = enabled.getBoolean(i);
				arrangement.order[i] = order.getInt(i);
			}
		} catch (final JSONException e) {
			// A damaged entry leaves the default arrangement.
		}
	}

	/** Picks the part to open from a file. */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// which indexes OPEN_CODES in the order of open_parts: the second item, slim skin, asks
		// with code 12.
		startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"),
				OPEN_CODES[which]);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 carries the sources screen's arrangement in its extras; other codes go only to
		// the superclass call.
		if (requestCode == 0 && resultCode == RESULT_OK && data != null)
			restoreArrangement(data.getExtras());
	}

	@Override
	public void onSkinLoaded(final SkinData data, final int index, final int displayIndex, final SourceLabel label) {
		// Disabled sources and empty results are never offered; displayIndex decides which source
		// wins each part.
		if (data != null && arrangement.enabled[index])
			cacheLimits.offer(data, displayIndex);
	}

	/** Chooses every part anew from the given slots. */
	@Override
	public void showSkins(final SkinData[] items) {
		synchronized (cacheLimits) {
			// MAX_VALUE lets the first offered source for each part win, and a lower display index
			// replaces it later.
			cacheLimits.skinPriority = cacheLimits.capePriority = cacheLimits.earsPriority = Integer.MAX_VALUE;
			// Tells the GL thread to drop the drawn textures, and pending is cleared so stale
			// bitmaps are not uploaded.
			skinView.options.resetPending = true;
			final var pending = skinView.pending;
			synchronized (pending) {
				pending.skin = pending.cape = pending.ears = null;
			}
			// The display index is the source's position in order: with order {2, 0, 1}, source 0
			// gets 1; a source absent from order gets -1.
			for (int i = 0; i < items.length; i++)
				onSkinLoaded(items[i], i, ArrayUtil.indexOf(arrangement.order, i), null);
		}
	}
}
