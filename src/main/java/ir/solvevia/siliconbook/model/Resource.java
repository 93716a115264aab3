package ir.solvevia.siliconbook.model;

import java.util.ArrayList;

/**
 * One source of the book's content.
 */
public class Resource {

	private int id;
	private String title;
	private String website;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * Every resource of the list, each as its id and title with its website on the next line.
	 */
	public String toString(ArrayList<Resource> resources) {
		StringBuilder text = new StringBuilder();
		for (Resource resource : resources) {
			text.append(resource.id).append(". ").append(resource.title).append("\n")
					.append(resource.website).append("\n\n");
		}
		return text.toString();
	}

}
