// Stand-in for the Baidu OCR SDK's recognised word (com.baidu.ocr.sdk.model.Word).
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    public Word(String words) { this.words = words; }
    public String getWords() { return words; }

    @Override
    public String toString() {
        return words;
    }
}
