/*
 * Holds shared string constants; DBAdapter joins Frist_Dir and App_Dir into the external-storage
 * folder path where it keeps its database file.
 */
package ir.telrelor.pajoohan;

public class Billing  {
	
	public static final String SKU_NAME_PREMIUM = "ahadith.pezeshki";
	public static final String KEY_PREMIUM_VERSION="showdrawer";
	
	public static final String PUBLIC_KEY = "YOUR_BILLING_PUBLIC_KEY";

	public static final String Key_Log="LogBuyDoron";
	public static final String Frist_Dir="et_net";
	public static final String App_Dir="Joehayealavi";
	public static final String App_Db_Name="data";

}
