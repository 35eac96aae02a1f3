/*
 * Holds one student's answer record for a question, with the question's content kept in a
 * QuestionMainInfo, and turns both into a self-contained HTML page. makeBetterQuestion wraps the
 * markup from makeForm in a document head that links two stylesheets and an asset script, then
 * stores the result in finalQuestionHtml. makeForm reads the stem, options, answer list, analysis
 * and statistics from questionListRespVO and the student's answer from this object, so
 * questionListRespVO and its options must be set before either method is called. Each call
 * rebuilds the page from the current field values.
 */
package com.echo.guardian.bean.question;

import com.echo.guardian.enums.QuestionTypeEnum;
import com.echo.guardian.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
public class QuestionDetail {
    @Getter
    private String id;

    @Getter
    private String lectureSourceId;

    @Getter
    private int lectureType;

    @Getter
    private String studentId;

    @Getter
    private String teacherId;

    @Getter
    private String questionId;

    @Getter
    private String classesId;

    @Getter
    private int subjectId;

    @Getter
    private String subjectName;

    @Getter
    private int answerFlag;

    // 正确答案
    @Getter
    private String correctAnswer;

    // 自己回答的答案
    @Getter
    private List<String> answer;

    @Getter
    private int score;

    @Getter
    private long createTime;

    @Getter
    private int elapsedTime;

    @Getter
    private long updateTime;

    @Getter
    private QuestionMainInfo questionListRespVO;

    @Getter
    private String finalQuestionHtml;

    public QuestionDetail() {
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public void setAnswerFlag(int answerFlag) {
        this.answerFlag = answerFlag;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setFinalQuestionHtml(String finalQuestionHtml) {
        this.finalQuestionHtml = finalQuestionHtml;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLectureSourceId(String lectureSourceId) {
        this.lectureSourceId = lectureSourceId;
    }

    public void setLectureType(int lectureType) {
        this.lectureType = lectureType;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionListRespVO(QuestionMainInfo questionListRespVO) {
        this.questionListRespVO = questionListRespVO;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void makeBetterQuestion(boolean showAnswer) {
        finalQuestionHtml = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1,user-scalable=no\">" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"question.css\"/>" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"question_option.css\"/>" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/question.js\"></script>" +
                "</head><body onload=\"disableInput()\">" + makeForm(showAnswer) + "</body></html>";
    }

    /**
     * Builds the body markup in this order: stem, option list, then, only when showAnswer is true,
     * the answer line, the tags, the analysis and the solution. Text from questionListRespVO goes
     * into the markup through %s without escaping, so any HTML it holds stays markup, and a null
     * value appears as the text null.
     */
    private String makeForm(boolean showAnswer) {
        StringBuilder builder = new StringBuilder();

        // Uses the raw stem; betterStem from makeBetterQuestionMainInfo is not read here.
        builder.append(String.format("<div class=\"echo-text\">%s</div>", questionListRespVO.getStem()));

        builder.append("<div class=\"echo-options\">");
        List<String> options = new ArrayList<>(questionListRespVO.getOptions());
        // Judgment questions get the two fixed choices appended after any listed options, in a
        // copy, so a later call does not add them again. If options is empty they take indices 0
        // and 1. options must be non-null here.
        if (questionListRespVO.getQuestionType() == QuestionTypeEnum.JUDGMENT.getType()) {
            options.add("正确");
            options.add("错误");
        }
        // Each option's letter comes from StrUtil.getOptionLetterByIndex with its zero-based
        // position, the same index scheme used further down for the stored answers.
        int size = options.size();
        if (showAnswer) {
            for (int i = 0; i < size; i++) {
                builder.append(String.format("<div class=\"options\">", i));
                builder.append(String.format("<div class=\"options-flag\">%s</div>", StrUtil
                        .getOptionLetterByIndex(i)));
                builder.append(String.format("<div class=\"options-desc\">%s</div>", options.get(i)));
                builder.append("</div>");
            }
        } else {
            // Only this branch makes options clickable: each div calls clickOptionAtIndex with its
            // own index, so the third option passes 2.
            for (int i = 0; i < size; i++) {
                builder.append(String.format("<div class=\"options\" onclick=\"clickOptionAtIndex(%d)\">", i));
                builder.append(String.format("<div class=\"options-flag\">%s</div>", StrUtil
                        .getOptionLetterByIndex(i)));
                builder.append(String.format("<div class=\"options-desc\">%s</div>", options.get(i)));
                builder.append("</div>");
            }
        }
        builder.append("</div>");

        // Only the first entry of each answer list is used; it is parsed to an int and treated as
        // an option index, and an empty or null list gives -1. For example, an answer list whose
        // first entry parses to 1 is shown with the same letter as the second option in the list
        // above.
        if (showAnswer) {
            int myAnswer;
            if (answer != null && answer.size() > 0) {
                myAnswer = StrUtil.getIntFromStr(answer.get(0));
            } else {
                myAnswer = -1;
            }
            // Reads the correct answer from questionListRespVO. This local hides the correctAnswer
            // field, which makeForm does not use.
            List<String> correctAnswer = questionListRespVO.getAnswer();
            int correctAnswerIntVal;
            if (correctAnswer != null && correctAnswer.size() > 0) {
                correctAnswerIntVal = StrUtil.getIntFromStr(correctAnswer.get(0));
            } else {
                correctAnswerIntVal = -1;
            }
            builder.append(String.format("<div class=\"echo-answers\"><span class=\"echo-answer\">%s</span>" +
                            "<span class=\"echo-answer\">%s</span></div>",
                    String.format("正确答案：%s", StrUtil.getOptionLetterByIndex(correctAnswerIntVal)),
                    String.format("您的回答：%s", StrUtil.getOptionLetterByIndex(myAnswer))));
            // correctRate is a double joined by string concatenation, so a rate of 75 shows as
            // 75.0% with no rounding applied.
            builder.append(String.format("<div class=\"echo-tags\"><span class=\"echo-tag\">%s</span>" +
                            "<span class=\"echo-tag\">%s</span></div>",
                    String.format("难度：%s", questionListRespVO.getDifficultyTypeName()),
                    "正确率：" + questionListRespVO.getCorrectRate() + "%"));

            builder.append("<div class=\"echo-title\">分析：</div>");
            builder.append(String.format("<div class=\"echo-text\">%s</div>", questionListRespVO.getAnalysis()));

            builder.append("<div class=\"echo-title\">解答：</div>");
            builder.append(String.format("<div class=\"echo-text\">%s</div>", questionListRespVO.getAnswerDes()));
        }

        // The replace below matches the whole fragment literally, so the substitution happens only
        // where the markup is identical character for character. Any other form of the mark is
        // left as it was, and when nothing matches, html is returned unchanged.
        String html = builder.toString();

        // 替换挂了的对号
        html = html.replace("<td style=\"font-size: 0px\"><div hassize=\"7\"><div " +
                        "style=\"width:6px;background: url('http://203.0.113.10" +
                        ":9006/echo-question-key/images_part_8730U.png?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=echo" +
                        "%2F20191226%2Fus-east-1%2Fs3%2Faws4_request&X-Amz-Date=20191226T054023Z&X-Amz-Expires=172800&X-Amz" +
                        "-SignedHeaders=host&X-Amz-Signature=SIGNATURE_PLACEHOLDER')" +
                        " repeat-y; height: 1px;overflow: hidden\" muststretch=\"v\"></div>" +
                        "<div style=\"width:6px;background: url('http://203.0.113.10" +
                        ":9006/echo-question-key/images_part_8730D.png?X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=echo%2F20191226%2Fus-east-1%2Fs3%2Faws4_request&X-Amz-Date=20191226T054023Z&X-Amz-Expires=172800&X-Amz-SignedHeaders=host&X-Amz-Signature=SIGNATURE_PLACEHOLDER') " +
                        "no-repeat; height: 7px; overflow: hidden\"></div></div></td>",
                "<td style=\"padding:0;padding-left: 2px; line-height:inherit\">&radic;</td>");
        return html;
    }

}
