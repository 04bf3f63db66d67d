<?php
// Replacement for the chat server's teaching endpoint: keeps each taught question and answer
// as a line "question<TAB>answer" in taught.txt beside this file.
file_put_contents(__DIR__ . '/taught.txt', $_GET['in'] . "\t" . $_GET['out'] . "\n", FILE_APPEND | LOCK_EX);
echo 'taught';
