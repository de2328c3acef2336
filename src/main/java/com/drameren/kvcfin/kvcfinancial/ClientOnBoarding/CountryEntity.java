/*
 * Stand-in for the missing ClientOnBoarding.CountryEntity: element type of
 * Master_ArrayOfResponse.CountryEntities. Nothing in the app reads its members.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

public class CountryEntity {

}
