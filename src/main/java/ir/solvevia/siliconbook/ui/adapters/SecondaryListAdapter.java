/*
 * Binds a list of Secondary items to rows that each show a title, a favorite icon and a trailing
 * icon. Rows are reused through a ViewHolder kept in the view's tag. The getFavorit code of each
 * item chooses the pair of icons.
 */
package ir.solvevia.siliconbook.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.bririnor.book.moamajenaei.R;
import ir.solvevia.siliconbook.model.list.Secondary;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.ArrayList;

public class SecondaryListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Secondary> secondaries;
	private LayoutInflater myInflater;

	/**
	 * The caller's list is kept by reference and not copied. getCount and getView both read it
	 * directly.
	 */
	public SecondaryListAdapter(Context context,
			ArrayList<Secondary> secondaries) {
		this.context = context;
		this.myInflater = LayoutInflater.from(context);
		this.secondaries = secondaries;
	}

	@Override
	public int getCount() {
		return secondaries.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the Secondary at that position, so callers must
		// index the list on their own.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A new row is inflated only when there is no recycled view. The custom typeface is
		// applied here once and is kept when the row is reused.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.list_item_secondary, null);
			holder = new ViewHolder();
			holder.textViewTitle = (TextView) convertView
					.findViewById(R.id.txtViewTitle);
			holder.textViewTitle.setTypeface(FontUtil.getInstance().font(
					context));
			holder.imageViewFavorit = (ImageView) convertView
					.findViewById(R.id.imgViewMenu);
            holder.imageViewNext = (ImageView) convertView
                    .findViewById(R.id.imgViewNext);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textViewTitle.setText(secondaries.get(position).getTitle());

		// Code 0 shows the unfavorite icon and code 1 shows the favorite icon, both with the
		// "next" arrow. Code 2 shows the unfavorite icon with a lock. For any other value neither
		// image is set, so a reused row keeps its previous icons.
		if (secondaries.get(position).getFavorit() == 0) {
			holder.imageViewFavorit.setImageResource(R.drawable.unfavorit);
			holder.imageViewNext.setImageResource(R.drawable.ic_action_previous_item);
        } else if (secondaries.get(position).getFavorit() == 1) {
			holder.imageViewFavorit.setImageResource(R.drawable.favorit);
			holder.imageViewNext.setImageResource(R.drawable.ic_action_previous_item);
		}
        else if (secondaries.get(position).getFavorit() == 2) {
            holder.imageViewFavorit.setImageResource(R.drawable.unfavorit);
            holder.imageViewNext.setImageResource(R.drawable.ic_locked);
        }

		return convertView;
	}

	/**
	 * Caches the three child views, so findViewById runs only when a row is first inflated.
	 */
	private static class ViewHolder {

		TextView textViewTitle;
		ImageView imageViewFavorit;
        ImageView imageViewNext;
	}
}
