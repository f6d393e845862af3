/*
 * Extends resource progress with a VR identifier string, which is stored in the vr_id column.
 */
package com.nd.hy.android.elearning.course.data.model;

public class CourseVRProgress
  extends CourseResProgress
{
  private String vrId;
  
  public String getVrId()
  {
    return this.vrId;
  }
  
  public void setVrId(String vrId)
  {
    this.vrId = vrId;
  }
}
