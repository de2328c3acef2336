package com.drameren.kvcfin.kvcfinancial;

/**
 * Element type of ArrayOfResponse.getManagerInfo() (JSON key "ManagerInfo"). Nothing in the app
 * reads its members.
 */
public class ManagerInfo {

}
