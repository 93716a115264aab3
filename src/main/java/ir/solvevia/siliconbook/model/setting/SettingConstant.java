/*
 * Supplies the fixed option lists for reading settings: font names, font styles, text colors and
 * background colors, each filled once in the constructor in a set order. Callers share one object
 * through getInstance and read the lists through getters that return the fields themselves.
 */
package ir.solvevia.siliconbook.model.setting;

import java.util.ArrayList;

public class SettingConstant {

    /**
     * Stays null until the first getInstance call creates it; later calls reuse that same object.
     */
    private static SettingConstant instance;

    private ArrayList<String> fontNameList = new ArrayList<String>();
    private ArrayList<String> fontTypeList = new ArrayList<String>();
    private ArrayList<String> textColorList = new ArrayList<String>();
    private ArrayList<String> bgColorList = new ArrayList<String>();

    /**
     * The constructor is public, so a direct new builds a separate object with its own lists,
     * apart from the shared one.
     */
    public SettingConstant() {

    	fontNameList.add("XM Yekan");
		fontNameList.add("BFarnaz");
		fontNameList.add("BHoma");
		fontNameList.add("DroidNaskhRegular");
		fontNameList.add("mitra");
		fontNameList.add("yekan");
		fontNameList.add("Mj_Majed");
		fontNameList.add("B Ziba");
		fontNameList.add("Far_Classic");
		fontNameList.add("Mj_Afrigha");
		fontNameList.add("Mj_Nissabouri");
		fontNameList.add("Far_Koodak");
		fontNameList.add("Far_ChshmhB");
		
		fontTypeList.add("normal");
		fontTypeList.add("bold");
		fontTypeList.add("italic");
		
		textColorList.add("black");
		textColorList.add("blue");
		textColorList.add("green");
		textColorList.add("white");
		textColorList.add("cyan");
		textColorList.add("gray");
		textColorList.add("red");
		textColorList.add("yellow");

		// The background list begins with white while the text list begins with black, so the same
		// index in the two lists gives different colors.
		bgColorList.add("white");
		bgColorList.add("black");
		bgColorList.add("blue");
		bgColorList.add("green");
		bgColorList.add("cyan");
		bgColorList.add("gray");
		bgColorList.add("red");
		bgColorList.add("yellow");
		
	}

    public static SettingConstant getInstance() {
        if (instance == null) {
            instance = new SettingConstant();
        }

        return instance;
    }

    
    /**
     * Hands out the live list, so an add or remove by one caller is seen by every later caller of
     * any getter on the shared object.
     */
    public ArrayList<String> getFontNameList() {
		return fontNameList;
	}

	public ArrayList<String> getFontTypeList() {
		return fontTypeList;
	}

	public ArrayList<String> getTextColorList() {
		return textColorList;
	}

	public ArrayList<String> getBgColorList() {
		return bgColorList;
	}    
}
