/*
 * Lets the scheme list report a chosen scheme and action to its host.
 */
package com.drameren.kvcfin.kvcfinancial.Save_Tax;

public interface SaveTaxSchemeInterface {
    void OnSelected(int amccode, int schemecode, String amcname, String schemename, String flag);
}
