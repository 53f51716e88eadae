package com.pelvivik.model;

import androidx.room.Entity;

import com.helper.model.HistoryModelResponse;

/**
 * One opening of a PDF, a row of pdf_history keyed by its generated autoId. jsonData holds the
 * PDFModel opened; createdAt is "yyyy-MM-dd HH:mm:ss".
 */
@Entity(tableName = "pdf_history", primaryKeys = "autoId")
public class PDFHistoryModel extends HistoryModelResponse {
}
