package ir.solvevia.siliconbook.model;

/**
 * Another app of the maker, with its price and its page in the bazaar.
 */
public class OtherProgram {

	private String name;
	private String price;
	private String bazaarUri;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBazaarUri() {
		return bazaarUri;
	}

	public void setBazaarUri(String bazaarUri) {
		this.bazaarUri = bazaarUri;
	}

}
