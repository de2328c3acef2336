package com.drameren.kvcfin.kvcfinancial;

/**
 * The page that the switch order screens (Transaction_Switch, Transaction_switch_by_schemes,
 * distributor/Transaction_Switch_distributor) open with the String extra "url"; the same page as
 * Purchase_trnas_Webview.
 */
public class Switch_trans_Webview extends Purchase_trnas_Webview {
}
