/*
 * Element type of
 * Master_ArrayOfResponse.OccupationEntities. Nothing in the app reads its members.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

public class OccupationEntity {

}
