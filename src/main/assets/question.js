// Helpers for the answer pages that QuestionDetail.makeBetterQuestion builds.

// Runs on load: the question HTML may hold inputs, which must not take typing.
function disableInput() {
    var inputs = document.querySelectorAll('input, textarea, select');
    for (var i = 0; i < inputs.length; i++) inputs[i].disabled = true;
}

// Gives option i (0-based) the class cls and takes it from every other option.
function markOption(i, cls) {
    var options = document.querySelectorAll('.echo-options .options');
    for (var k = 0; k < options.length; k++) options[k].classList.toggle(cls, k === i);
}

// Answers come from the app as arrays of index strings, e.g. ["2"]; the first one counts.
function toIndex(v) {
    if (v instanceof Array) v = v[0];
    var i = parseInt(v, 10);
    return isNaN(i) ? -1 : i;
}

// An option was tapped: mark it and report it to the app.
function clickOptionAtIndex(i) {
    markOption(i, 'selected');
    if (window.AnswerJsInterface) AnswerJsInterface.clickOption(i);
}

// Marks the stored answer; no answer leaves every option unmarked.
function reloadOptions(answer) {
    markOption(toIndex(answer), 'selected');
}

// Report: marks the correct option and, when it differs, the child's choice as wrong.
function reloadOptionStatus(correct, mine) {
    var c = toIndex(correct), m = toIndex(mine);
    markOption(c, 'correct');
    markOption(m === c ? -1 : m, 'wrong');
}
