package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

/**
 * Element type of Master_ArrayOfResponse.OccupationEntities. Nothing in the app reads its members.
 */
public class OccupationEntity {

}
