/*
 * Element type of
 * Master_ArrayOfResponse.CountryEntities. Nothing in the app reads its members.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

public class CountryEntity {

}
