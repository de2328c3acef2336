/*
 * Element type of ArrayOfResponse.getManagerInfo()
 * (JSON key "ManagerInfo"). Nothing in the app reads its members.
 */
package com.drameren.kvcfin.kvcfinancial;

public class ManagerInfo {

}
