package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of Master_ArrayOfResponse.NomineeEntities (nominee relationships; callers use
 * RelationshipId as a String).
 */
public class NomineeEntity {

    @SerializedName("Relationship")
    @Expose
    private String relationship;
    @SerializedName("RelationshipId")
    @Expose
    private String relationshipId;

    public String getRelationship() {
        return relationship;
    }

    public String getRelationshipId() {
        return relationshipId;
    }
}
