/*
 * Declares five named int compile-time constants, 2131296256 to 2131296260, listed out of numeric
 * order.
 */
package com.talvedor.yirenshi;

public final class StyleIds {

	
    public static final int AnimationFade = 2131296259;
    
    public static final int RadioButton_orderlist = 2131296260;
    
    public static final int RadioButton_login_mode = 2131296258;
    
    public static final int AppTheme = 2131296257;
    
    public static final int AppBaseTheme = 2131296256;
}
