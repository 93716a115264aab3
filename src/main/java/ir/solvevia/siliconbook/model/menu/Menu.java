package ir.solvevia.siliconbook.model.menu;

/**
 * One row of the main menu: its title, its icon and whether it shows the next arrow.
 */
public class Menu {

	private String title;
	private int imageResource;
	private boolean hasNext;

	public Menu(String title, int imageResource, boolean hasNext) {
		this.title = title;
		this.imageResource = imageResource;
		this.hasNext = hasNext;
	}

	public String getTitle() {
		return title;
	}

	public int getImageResource() {
		return imageResource;
	}

	public boolean hasNext() {
		return hasNext;
	}

}
