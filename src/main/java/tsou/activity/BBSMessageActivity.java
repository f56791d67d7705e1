package tsou.activity;

public class BBSMessageActivity extends TsouActivity {
}
