/*
 * Feeds the chapter ListView from the list given at construction, one title per row. A row is
 * inflated only when no recycled view is offered, and its title TextView is kept as the view's
 * tag, so a recycled row skips the lookup and font setup and only gets the new title.
 */
package ir.solvevia.siliconbook.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.model.list.Primary;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.ArrayList;

/**
 * List adapter for the chapters: each row shows the title and the next arrow.
 */
public class PrimaryListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Primary> primaries;
	private LayoutInflater myInflater;

	public PrimaryListAdapter(Context context, ArrayList<Primary> primaries) {
		this.context = context;
		this.myInflater = LayoutInflater.from(context);
		this.primaries = primaries;
	}

	@Override
	public int getCount() {
		return primaries.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Primary object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final TextView textViewTitle;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.list_item_primary, null);
			textViewTitle = (TextView) convertView.findViewById(R.id.txtViewTitle);
			textViewTitle.setTypeface(FontUtil.getInstance().font(context));
			// The TextView itself is the tag here, so the else branch casts the tag straight to
			// TextView; a view tagged with anything else would fail that cast.
			convertView.setTag(textViewTitle);
		} else {
			textViewTitle = (TextView) convertView.getTag();
		}

		textViewTitle.setText(primaries.get(position).getTitle());

		return convertView;
	}
}
