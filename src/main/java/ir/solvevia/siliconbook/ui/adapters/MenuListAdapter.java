/*
 * Feeds the main menu's ListView from MainMenuHolder's shared menu list, read once in the
 * constructor. Each row is inflated only when no recycled view is offered, and its three views are
 * cached in a ViewHolder kept as the view's tag, so later calls only rebind the title, icon and
 * arrow.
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
import ir.solvevia.siliconbook.model.menu.MainMenuHolder;
import ir.solvevia.siliconbook.model.menu.Menu;
import ir.solvevia.siliconbook.util.FontUtil;

import java.util.ArrayList;

/**
 * List adapter for the main menu rows of MainMenuHolder: icon, title and, where the row leads to
 * another screen, the next arrow.
 */
public class MenuListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Menu> menus;
	private LayoutInflater myInflater;

	public MenuListAdapter(Context context) {
		this.context = context;
		this.myInflater = LayoutInflater.from(context);
		this.menus = MainMenuHolder.getInstance().getMenus();
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Menu, so getItem yields an Integer.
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
			convertView = myInflater.inflate(R.layout.list_item_menu, null);
			holder = new ViewHolder();
			holder.textViewTitle = (TextView) convertView
					.findViewById(R.id.txtViewTitle);
			// The app font is set only when the row is first inflated, because a recycled row
			// keeps it.
			holder.textViewTitle.setTypeface(FontUtil.getInstance().font(
					context));
			holder.imageViewMenu = (ImageView) convertView
					.findViewById(R.id.imgViewMenu);
			holder.imageViewNext = (ImageView) convertView
					.findViewById(R.id.imgViewNext);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.textViewTitle.setText(menus.get(position).getTitle());
		holder.imageViewMenu.setImageResource(menus.get(position).getImageResource());
		// INVISIBLE rather than GONE keeps the arrow's space, so titles line up whether or not a
		// row has the arrow.
		holder.imageViewNext.setVisibility(menus.get(position).hasNext() ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	private static class ViewHolder {

		TextView textViewTitle;
		ImageView imageViewMenu;
		ImageView imageViewNext;
	}
}
