// Web remote: sends any command type with a payload to the hub's /api/command and shows the answer.
const COMMAND_TYPES = [
  'NAVIGATE_SCREEN',
  'DRAW_BINGO_NUMBER', 'TOGGLE_BINGO_AUTO_CALL', 'SET_BINGO_SPEED', 'SET_BINGO_JACKPOT', 'SET_BINGO_LINE_PRIZE',
  'SET_BINGO_HOUSE_PRIZE', 'ADD_BINGO_PRIZE', 'CLEAR_BINGO_PRIZES', 'RESET_BINGO_PRIZES', 'UPDATE_BINGO_PRIZES',
  'TOGGLE_BINGO_TRADITIONAL_CALLS', 'RESET_BINGO_GAME',
  'START_RAFFLE_DRAW', 'RESET_RAFFLE', 'SET_RAFFLE_REELS', 'SET_RAFFLE_RANGE', 'SET_RAFFLE_TARGET', 'SET_RAFFLE_REPLACEMENT',
  'SPIN_WHEEL', 'SELECT_WHEEL_LIST', 'ADD_WHEEL_PRIZE', 'REMOVE_WHEEL_PRIZE', 'CLEAR_WHEEL_PRIZES', 'RESET_WHEEL_LIST',
  'UPDATE_WHEEL_PRIZES',
  'PAUSE_GAME', 'RESUME_GAME', 'RESET_GAME', 'EMERGENCY_STOP'
];

async function sendCommand(type, payload) {
  const response = await fetch(new URL('/api/command', location.href), {
    method: 'POST',
    headers: { 'Content-Type': 'application/json' },
    body: JSON.stringify({ type: type, payload: payload })
  });
  return response.text();
}

if (typeof document !== 'undefined') {
  const select = document.getElementById('type');
  COMMAND_TYPES.forEach(function (type) {
    select.add(new Option(type, type));
  });
  document.getElementById('command-form').addEventListener('submit', async function (event) {
    event.preventDefault();
    const payload = document.getElementById('payload').value;
    document.getElementById('answer').textContent = await sendCommand(select.value, payload);
  });
}
