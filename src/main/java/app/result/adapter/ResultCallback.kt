package app.result.adapter

/** The owner of the result lists (the result screen), which their rows call back; the rows cast it to ResultFragment. */
interface ResultCallback
