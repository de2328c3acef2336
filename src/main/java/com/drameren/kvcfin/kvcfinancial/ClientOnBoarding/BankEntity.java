package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

/**
 * Element type of Master_ArrayOfResponse.BankEntities. Nothing in the app reads its members.
 */
public class BankEntity {

}
