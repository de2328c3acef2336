package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

/**
 * Element type of Master_ArrayOfResponse.CountryEntities. Nothing in the app reads its members.
 */
public class CountryEntity {

}
