/*
 * Holds one training entry with its id, name, URL, source and numeric creation time.
 */
package com.torrerix.common.doctor;

public class TrainListBean {
  public String trainId;
  public String name;
  public String trainUrl;
  public String source;
  public long createTime;
}
