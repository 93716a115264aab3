/*
 * Feeds the other-apps ListView from the given OtherProgram list, showing each name and price. A
 * row is inflated only when no recycled view is offered, and a ViewHolder saved as its tag keeps
 * both TextViews, so each later call only rewrites the two texts.
 */
package ir.solvevia.siliconbook.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.model.OtherProgram;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.ArrayList;

/**
 * List adapter for the other apps: each row shows the name and the price.
 */
public class ProgramListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OtherProgram> programs;
	private LayoutInflater myInflater;

	public ProgramListAdapter(Context context, ArrayList<OtherProgram> programs) {
		this.context = context;
		this.myInflater = LayoutInflater.from(context);
		this.programs = programs;
	}

	@Override
	public int getCount() {
		return programs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, so a click handler gets an index into the same list rather than an
		// OtherProgram.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.list_item_program, null);
			holder = new ViewHolder();
			holder.textViewName = (TextView) convertView
					.findViewById(R.id.txtViewName);
			holder.textViewName.setTypeface(FontUtil.getInstance().font(
					context));
			// Both labels get the same app font, loaded once by FontUtil and then reused from its
			// cache for every later row.
			holder.textViewPrice = (TextView) convertView
					.findViewById(R.id.txtViewPrice);
			holder.textViewPrice.setTypeface(FontUtil.getInstance().font(
					context));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both texts are set on every call, fresh or recycled, so a reused row never keeps the
		// previous program's name or price.
		holder.textViewName.setText(programs.get(position).getName());
		holder.textViewPrice.setText(programs.get(position).getPrice());

		return convertView;
	}

	private static class ViewHolder {

		TextView textViewName;
		TextView textViewPrice;
	}
}
