/*
 * Gives one comparison column; the base activity calls getColumnsData for each response element.
 */
package com.obletix.sanshi.concrete.patient.patient.compare.detail;

import java.util.List;

public interface CompareColumnsSource<T> {
	List<T> getColumnsData();
}
