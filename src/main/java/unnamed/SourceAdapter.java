/*
 * Backs the list of sources. Each row shows a source's label and preview, an enable switch, and a
 * save button. The button opens a dialog for choosing which of the source's skin, cape and ears to
 * save. Switch changes go through SourceToggleListener, and the save choice reaches
 * SaveClickListener through a shared SelectionHolder.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;

import java.util.LinkedList;

import zatrit.skinbread.R;
import zatrit.skinbread.ui.ToggleSourcesActivity;

public final class SourceAdapter extends ArrayAdapter {
	public final ToggleSourcesActivity activity;
	public final int itemLayout;
	public final LayoutInflater inflater;
	public final int previewId;
	public final int switchId;

	public SourceAdapter(final ToggleSourcesActivity activity) {
		super(activity, R.layout.entry_texture);
		this.activity = activity;

		this.previewId = R.id.img_preview;
		this.switchId = R.id.switch_source;
		this.itemLayout = R.layout.entry_texture;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// New rows are inflated with a null root, so the attach flag has no effect.
		final var view = (convertView != null) ? convertView : inflater.inflate(itemLayout, null, true);
		final var entry = (SourceItem) getItem(position);
		final var switchSource = ((Switch) view.requireViewById(switchId));
		final var imageView = ((ImageView) view.requireViewById(previewId));

		// The row click listener is set only on creation, because it stays with the view when the
		// row is reused.
		if (convertView == null) {
			view.setOnClickListener(new ArrangeClickListener(switchSource, 1));
		}

		// Detaching first stops setChecked on a recycled row from firing the previous entry's
		// listener and changing its state.
		switchSource.setOnCheckedChangeListener(null);
		switchSource.setChecked(entry.enabled);
		switchSource.setOnCheckedChangeListener(new SourceToggleListener(this, entry, view));
		// Disabled sources are dimmed to 60% opacity, the same value SourceToggleListener animates
		// to.
		view.setAlpha(entry.enabled ? 1F : 0.6F);
		switchSource.setText(entry.label.getLabel(activity));
		imageView.setImageBitmap(entry.preview);

		final var fileButton = ((Button) view.requireViewById(R.id.btn_save));

		final AlertDialog.Builder builder = SkinUtil.newBuilder(activity)
			.setTitle(R.string.save);

		// Only texture kinds the source actually has are offered, with codes 0, 1 and 2 for skin,
		// cape and ears.
		final var availableTypes = new LinkedList<ChoiceItem>();
		final var data = entry.data;
		if (data.skin != null) 
			availableTypes.add(new ChoiceItem(R.string.texture_skin, 0));
		if (data.cape != null) 
			availableTypes.add(new ChoiceItem(R.string.texture_cape, 1));
		if (data.ears != null) 
			availableTypes.add(new ChoiceItem(R.string.texture_ears, 2));

		final var choices = new String[availableTypes.size()];
		for (int i = 0, l = choices.length; i < l; i++)
			choices[i] = activity.getString(availableTypes.get(i).resId);

		// Shared by the single-choice and OK listeners, so the save knows the chosen row. Row 0 is
		// preselected.
		final var selection = new SelectionHolder();
		builder.setSingleChoiceItems(choices, 0, new SingleChoiceListener(2, selection));
		builder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
		builder.setPositiveButton(android.R.string.ok, new SaveClickListener(activity, entry.index, availableTypes, selection));

		// A fresh dialog is built on every bind, so it matches the entry's current textures.
		final var dialog = builder.create();
		// Creating it now sets up the dialog's views before the first show.
		dialog.create();

		fileButton.setOnClickListener(new DialogShowListener(dialog, 1));

		return view;
	}
}
