/*
 * Holds a ret code and the list of TrainListBean items.
 */
package com.torrerix.common.doctor;

import java.util.ArrayList;

public class GetTrainListResult {
  public int ret;
  public ArrayList<TrainListBean> trainList;
}
