package ir.solvevia.siliconbook.model;

/**
 * The about texts and contact fields of the single about row.
 */
public class About {

	private String aboutUs;
	private String aboutSoftware;
	private String email;
	private String mobile;
	private String website;

	public void setAboutUs(String aboutUs) {
		this.aboutUs = aboutUs;
	}

	public String getAboutSoftware() {
		return aboutSoftware;
	}

	public void setAboutSoftware(String aboutSoftware) {
		this.aboutSoftware = aboutSoftware;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * The about-us text followed by one line for each contact field.
	 */
	public String aboutUsToString() {
		return aboutUs + "\n\n" + "ایمیل: " + email + "\n" + "موبایل: " + mobile + "\n" + "وب سایت: " + website;
	}

}
